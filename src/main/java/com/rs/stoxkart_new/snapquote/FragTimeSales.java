/*
 * Shows time-and-sales rows for the symbol passed under "object". init puts the ViewSwitcher on
 * its loading message and asks TimeSalesP for the trades, using the symbol's exchange, expiry,
 * instrument, option type, segment, strike, underlying and series. On success the list is filled
 * and the switcher moves to the list; each error stays on the message view with its own text. Each
 * result callback also finds a SwipeRefreshLayout in the activity and registers this fragment, so
 * pulling to refresh sends the request again after one second.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

public class FragTimeSales extends Fragment implements TimeSalesP.TimeSalesI, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvTimeS)
    RecyclerView rvTimeS;
    @BindView(R.id.vsTimeS)
    ViewSwitcher vsTimeS;
    @BindView(R.id.tvLoadTS)
    TextView tvLoadTS;

    private GetSetSymbol object;
    private TimeSalesP timeSalesP;
    /**
     * Replaced with a new adapter on every successful response.
     */
    private ILBA_TimeSales adapTS;
    Unbinder unbinder;
    /**
     * Points at whichever refresh layout the last callback found: the list one after success, the
     * loading one after an error; it is null before any callback.
     */
    private SwipeRefreshLayout swipeView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.time_sales,null);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if (bundle != null)
                object = (GetSetSymbol) bundle.getSerializable("object");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        init();
    }

    private void init() {
        if (getActivity()==null)
            return;
        tvLoadTS.setText(getString(R.string.stdLoad));
        // Child 0 holds the message text and child 1 the list.
        vsTimeS.setDisplayedChild(0);

        callTimeSales();
    }



    private void callTimeSales() {
        // A new TimeSalesP is created on every call, refreshes included.
        timeSalesP = new TimeSalesP(this, getActivity());
        timeSalesP.getTimeSales(object.getExch(), object.getExpCode(), object.getInst(), object.getOptnType(), object.getSeg(),
                object.getStrkPrc(), object.getUnderlying(), object.getSeries());
    }

    @Override
    public void success(ArrayList<GetSetTimeSales> arrTimeSales) {
        if(ifNotVisible())
            return;
        // Looked up in the activity rather than in this fragment's view, so the id must exist
        // somewhere in the activity's hierarchy.
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listT);
        swipeView.setOnRefreshListener(this);
        adapTS = new ILBA_TimeSales(getActivity(),arrTimeSales,object.getSeg());
        rvTimeS.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTimeS.setAdapter(adapTS);
        vsTimeS.setDisplayedChild(1);
    }

    @Override
    public void errorTimeSales() {
        if(ifNotVisible())
            return;
        // Unlike the other errors, this text is fixed in code rather than taken from a string
        // resource.
        tvLoadTS.setText("No data at the moment");
        vsTimeS.setDisplayedChild(0);
        // After an error the listener moves to the swipe_loadT layout, so a refresh can also start
        // from the message view.
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void errorParam() {
        if(ifNotVisible())
            return;

        tvLoadTS.setText(getString(R.string.paramError));
        vsTimeS.setDisplayedChild(0);
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void internetError() {
        if(ifNotVisible())
            return;
        tvLoadTS.setText(getString(R.string.internetError));
        vsTimeS.setDisplayedChild(0);
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    private boolean ifNotVisible(){
        if (getActivity() == null || !isVisible())
            return true;
        else return false;
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms before requesting again; the spinner stops right after the request is
        // sent, not when its reply arrives.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callTimeSales();
                swipeView.setRefreshing(false);
            }
        },1000);
    }
}
