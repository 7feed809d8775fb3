/*
 * Shows one list of bulk or block deals inside a fragment, depending on the request code it is
 * handed as an argument. After the activity exists, it puts a loading message on screen and asks a
 * BulkBlockP presenter for data. The presenter answers through the BulkI callbacks, which either
 * fill the RecyclerView or put a message in the status text. Each callback first checks that the
 * fragment still has an activity and is visible, and drops the result if not, so views are only
 * touched while the fragment is shown.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import java.util.ArrayList;
import java.util.List;

public class FragBulkB extends Fragment implements BulkBlockP.BulkI, ILBA_BulkB.SendObjectI{

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy, which clears the three
     * view fields below.
     */
    Unbinder unbinder;

    RecyclerView rvBulkB;

    /**
     * Child 0 goes with the tvLoadBB status text, and child 1 is shown once the list is filled.
     */
    ViewSwitcher vsBulkB;

    TextView tvLoadBB;

    private ILBA_BulkB adapBulkB;

    private BulkBlockP bulkBlockP;

    private ArrayList<GetSetBulkB> listB;

    /**
     * Selects the data set: 123 is the default and gives the bulk wording in errorBulkB. Any other
     * value gives the block wording.
     */
    private int reqCode = 123;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_bulk, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle.getInt yields 0 when the key is absent, so arguments that lack "reqCode" set it
        // to 0, and errors then show the block message.
        if(getArguments() != null){
            reqCode = getArguments().getInt("reqCode");
        }
        init();
    }

    private void init(){
        if(getActivity() == null){
            return;
        }
        tvLoadBB.setText(getString(R.string.stdLoad));
        vsBulkB.setDisplayedChild(0);
        // A new presenter is made on each init, bound to this fragment as the callback target, and
        // then asked for the list that matches reqCode.
        bulkBlockP = new BulkBlockP(this, getActivity());
        bulkBlockP.getBulkB(reqCode);
    }

    @Override
    public void successBulk(List<GetSetBulkB> listBulk) {
        if(ifNotVisible()){
            return;
        }
        // listB is a separate copy of the result, while the adapter is given the list it was
        // called with.
        listB = new ArrayList<>();
        listB.addAll(listBulk);
        adapBulkB = new ILBA_BulkB(listBulk, getActivity(), this);
        rvBulkB.setAdapter(adapBulkB);
        // Setting the layout manager after the adapter still lets the list lay out, because
        // RecyclerView waits for both before it draws rows.
        rvBulkB.setLayoutManager(new LinearLayoutManager(getActivity()));
        vsBulkB.setDisplayedChild(1);
    }

    @Override
    public void successBlock(List<GetSetBulkB> listBlock) {
        if(ifNotVisible()){
            return;
        }
        listB = new ArrayList<>();
        listB.addAll(listBlock);
        adapBulkB = new ILBA_BulkB(listBlock, getActivity(), this);
        rvBulkB.setAdapter(adapBulkB);
        rvBulkB.setLayoutManager(new LinearLayoutManager(getActivity()));
        vsBulkB.setDisplayedChild(1);
    }

    @Override
    public void errorBulkB() {
        if(ifNotVisible()){
            return;
        }
        // Only the exact value 123 counts as bulk, and every other code reads as block.
        if(reqCode == 123){
            tvLoadBB.setText("No Bulks at the moment");
        }
        else{
            tvLoadBB.setText("No Blocks at the moment");
        }
        vsBulkB.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        if(ifNotVisible()){
            return;
        }
        tvLoadBB.setText(getString(R.string.internetError));
        vsBulkB.setDisplayedChild(0);
    }

    @Override
    public void paramErrorBulk() {
        if(ifNotVisible()){
            return;
        }
        tvLoadBB.setText(getString(R.string.paramError));
        vsBulkB.setDisplayedChild(0);
    }

    /**
     * Returns true when the fragment should ignore a result: no activity or not
     * currently visible.
     */
    private boolean ifNotVisible(){
        return (getActivity() == null || !FragBulkB.this.isVisible());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a view that was never created. Calling unbind twice makes the
        // binding throw.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void sendObject(int objectId) {

    }
}
