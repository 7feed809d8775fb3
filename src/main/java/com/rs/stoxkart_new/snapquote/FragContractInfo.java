/*
 * Shows contract details for one symbol in a list, behind a ViewSwitcher whose child 1 is a
 * message line and child 0 the list. Once the activity exists, the symbol is read from the
 * arguments and the loading text is shown. The market-segment id is then derived from the symbol's
 * exchange and instrument, and ContractInfoP is asked to fetch. The presenter answers through one
 * of the four ContractInfoI callbacks. Success puts an ILBA_ContractInfo adapter on the list and
 * switches to child 0. Each failure writes its own message and stays on child 1.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.ArrayList;

public class FragContractInfo extends Fragment implements ContractInfoP.ContractInfoI {

    /**
     * Starts at 1 and is replaced in callContract by the id ESI_Master derives from the symbol.
     */
    private int mktSegID = 1;
    private GetSetSymbol object;

    /**
     * These three are package-private because FragContractInfo_ViewBinding assigns them when
     * ButterKnife.bind runs in onCreateView.
     */
    ViewSwitcher viewSwitchSCI;
    TextView loadC;
    ListView rvSCI;

    private ILBA_ContractInfo ilba_contractInfo;
    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.contract_info,null);
       unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getArguments() != null) {
                // A bad cast or read is only reported to crash reporting, and init still runs
                // afterwards.
                object = (GetSetSymbol) getArguments().getSerializable("object");
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

        init();
    }

    private void init() {
        loadC.setText(getString(R.string.stdLoad));
        // Child 1 carries the loading text until one of the callbacks replaces it or switches to
        // the list.
        viewSwitchSCI.setDisplayedChild(1);
        callContract();
    }

    private void callContract() {
        ESI_Master esi_master=new ESI_Master();
        mktSegID=esi_master.getMktSegID(object.getExch(),object.getInst());
        ContractInfoP contractInfoP=new ContractInfoP(getActivity(),this);
        contractInfoP.getContractInfo(mktSegID,object);
    }

    @Override
    public void successContract(ArrayList<GetSetSymInfo> arrayList) {
        // The callback can arrive after the fragment has left its activity; nothing is touched
        // then, because the adapter needs a context.
        if(getActivity()==null)
            return;
            ilba_contractInfo = new ILBA_ContractInfo(arrayList, getActivity());
            rvSCI.setAdapter(ilba_contractInfo);

        viewSwitchSCI.setDisplayedChild(0);
    }

    @Override
    public void errorontract() {
        // Each error callback keeps child 1 shown and only changes the text, so the screen stays
        // on the message view.
        loadC.setText("No Info at the moment");
        viewSwitchSCI.setDisplayedChild(1);
    }

    @Override
    public void errorParams() {
        loadC.setText(getString(R.string.paramError));
        viewSwitchSCI.setDisplayedChild(1);
    }

    @Override
    public void internetError() {
        loadC.setText(getString(R.string.internet_Error));
        viewSwitchSCI.setDisplayedChild(1);
    }
}
