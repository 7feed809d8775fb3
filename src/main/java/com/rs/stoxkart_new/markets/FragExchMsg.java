/*
 * Lists exchange messages for the market segment chosen in a spinner. A selection turns the item's
 * first two words into a segment id through ESI_Master, and callExchMsg asks ExchMsgP for that
 * segment's messages over an hour window. The reply arrives in successExch or in one of three
 * error callbacks. These switch vsExchMsg between the list (child 1) and a status text (child 0)
 * and attach the pull-to-refresh listener. The first selection can be redirected to the "spinItem"
 * position passed in the arguments.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.List;

public class FragExchMsg extends Fragment implements ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.spinSeg)
    Spinner spinSeg;
    @BindView(R.id.rvExchMsg)
    RecyclerView rvExch;
    @BindView(R.id.vsExchMsg)
    ViewSwitcher vsExchMsg;
    @BindView(R.id.tvLoadE)
    TextView tvLoadE;
    Unbinder unbinder;
    ExchMsgP exchMsgP;
    /**
     * Looked up from the activity, not from this fragment's view. Success uses swipe_listE and the
     * error paths use swipe_loadE, so the refresh listener sits on whichever layout is shown.
     */
    private SwipeRefreshLayout swipeViewExchMsg;
    private ILBA_ExchMsg adapterExchMsg;
    private LinearLayoutManager lvmExchMsg;
    /**
     * Stays true until the first selection has used the "spinItem" argument, so the redirect
     * happens only once.
     */
    private boolean isFirstExchMSg = true;
    /**
     * Segment id sent with each request. It starts at 1 and is replaced on every selection.
     */
    private int mktSegID = 1;
    private int hrs=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_exchmsg, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            if (getActivity() == null) return;
            // Created once and reused by every successExch.
            lvmExchMsg = new LinearLayoutManager(getActivity());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Nothing here requests data. The first load starts from the spinner's selection callback.
        initSpinExchMsg();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    private void initSpinExchMsg() {
        if (getActivity() == null) return;
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.segExch, R.layout.spinnertv_sectors_and_indicator_list);
        adapter.setDropDownViewResource(R.layout.splist);
        spinSeg.setAdapter(adapter);
        spinSeg.setTag(0);
        spinSeg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item text is upper-cased and split on spaces, and both of the first two
                // words are used. An item "ab cd" gives {"AB", "CD"}, while a one-word item would
                // make exchSeg[1] throw.
                String exchSeg_ = spinSeg.getSelectedItem().toString().toUpperCase();
                String[] exchSeg = exchSeg_.split(" ");
                int j = spinSeg.getSelectedItemPosition();
                // Example: "spinItem" is 3 and the spinner is at 0. j becomes 3, setSelection(3)
                // is called and this call returns. The next callback finds j equal to 3 and loads
                // segment 3.
                if (isFirstExchMSg && getArguments() != null) {
                    j = getArguments().getInt("spinItem", 0);
                    isFirstExchMSg = false;
                }
                // When the jump changes the item, no request is made here; the jump itself fires
                // another selection that loads that item.
                if (j != spinSeg.getSelectedItemPosition()) {
                    spinSeg.setSelection(j);
                    return;
                }
                ESI_Master ESI_m = new ESI_Master();
                mktSegID = ESI_m.getMktSegID(exchSeg[0], exchSeg[1]);
                callExchMsg();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void callExchMsg() {
        // Shows the loading text before the request, so old messages are hidden while new ones
        // load.
        tvLoadE.setText(getString(R.string.stdLoad));
        vsExchMsg.setDisplayedChild(0);
        exchMsgP = new ExchMsgP(getActivity(), this);
        // Segment 2 asks for a ten-hour window, and every other segment for one hour.
        if (mktSegID == 2)
            hrs = 10;
        else
            hrs = 1;
        exchMsgP.getExchMsg(mktSegID,hrs);
    }


    @Override
    public void successExch(List<GetSetExchMsg> exchList) {
        // Checks only that an activity is attached, not visibility as the error callbacks do.
        if (getActivity() == null) return;
        swipeViewExchMsg = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listE);
        swipeViewExchMsg.setOnRefreshListener(this);
        adapterExchMsg = new ILBA_ExchMsg(exchList);
        rvExch.setAdapter(adapterExchMsg);
        rvExch.setLayoutManager(lvmExchMsg);
        // Child 1 is the message list and child 0 is the status text.
        vsExchMsg.setDisplayedChild(1);


    }

    @Override
    public void errorExch() {
        if(isNotVisibleActivity())return;
        // The error paths attach refresh to the layout around the status text, so the user can
        // pull to retry from the error message.
        swipeViewExchMsg = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadE);
        swipeViewExchMsg.setOnRefreshListener(this);
        tvLoadE.setText("No Exchange Messages at the moment");
        vsExchMsg.setDisplayedChild(0);
    }

    @Override
    public void internetErrorExch() {
        if(isNotVisibleActivity())return;
        swipeViewExchMsg = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadE);
        swipeViewExchMsg.setOnRefreshListener(this);
        tvLoadE.setText(getString(R.string.internetError));
        vsExchMsg.setDisplayedChild(0);
    }

    @Override
    public void paramErrorExch() {
        if(isNotVisibleActivity())return;
        swipeViewExchMsg = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadE);
        swipeViewExchMsg.setOnRefreshListener(this);
        tvLoadE.setText(getString(R.string.paramError));
        vsExchMsg.setDisplayedChild(0);
    }

    @Override
    public void onRefresh() {

        // The spinner is stopped and the reload started one second later, on the swipe layout's
        // handler; a fragment detached by then does not reload.
        swipeViewExchMsg.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Stops the spinner even when the fragment has gone, before the detach
                        // check.
                        swipeViewExchMsg.setRefreshing(false);
                        if (getActivity() == null) return;
                        callExchMsg();
                    }
                }, 1000
        );

    }
    /**
     * True means the fragment is detached or hidden and the reply should be
     * ignored.
     */
    public boolean isNotVisibleActivity() {
        return getActivity()==null || !isVisible();
    }
}
