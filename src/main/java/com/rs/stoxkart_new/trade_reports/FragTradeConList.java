/*
 * Lists trade-confirmation rows for a single segment in a RecyclerView, without fetching anything
 * itself. The segment name comes from the "segment" fragment argument in onCreateView. The three
 * lists are read from MyApplication in init, which runs from onActivityCreated after the view is
 * bound. Whatever those shared lists hold at that moment is passed to a new ILBA_TradeCon.
 */
package com.rs.stoxkart_new.trade_reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.screen.MyApplication;

import java.util.List;

public class FragTradeConList extends Fragment
{
    private String segment;

    @BindView(R.id.rvTradeCon)
    RecyclerView rvTradeCon;

    private List<GetSetTradeConEq> listTConEQ;
    private List<GetSetTradeConComm> listTConComm;
    private List<GetSetTradeConDer> listTConDe;

    private ILBA_TradeCon adapList;

    private Unbinder unbinder;
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.trade_confirm_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The caller must supply arguments that contain "segment", because getArguments is
        // dereferenced directly.
        segment= getArguments().getString("segment");
        return view;
    }

    private void init()
    {
        // The adapter uses the lists returned by MyApplication directly. This class makes no copy
        // of them.
        listTConEQ= ((MyApplication)getActivity().getApplication()).getListTConEQ();
        listTConComm= ((MyApplication)getActivity().getApplication()).getListTConComm();
        listTConDe= ((MyApplication)getActivity().getApplication()).getListTConDe();

        adapList = new ILBA_TradeCon(listTConEQ,listTConComm,listTConDe,segment, getActivity());
        rvTradeCon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTradeCon.setAdapter(adapList);
    }
}
