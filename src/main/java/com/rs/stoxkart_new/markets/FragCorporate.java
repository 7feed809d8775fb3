/*
 * Shows a table of corporate actions, reloaded each time the fragment resumes, with sortable
 * column headers found in the host activity. On each resume, init shows a loading message, labels
 * the header columns, and asks a CorpP presenter for data, which comes back through the CorpI
 * callbacks. When a header is tapped, ColHeads calls onColClick, which sorts listCorporate by
 * symbol, record date or expiry date. Every sort builds a SortArrayList of keys paired with
 * original indices, sorts it, and rebuilds the list in that order before the adapter is refreshed.
 * Callbacks are ignored when the fragment has no activity or is not visible.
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
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FragCorporate extends Fragment implements OnClickInterface, CorpP.CorpI{

    TextView tvLoadC;

    RecyclerView rvCorp;

    ViewSwitcher vsCorp;

    private Unbinder unbinder;

    private ILBA_Corp adapCorp;

    CorpP corpP;

    /**
     * Holds the rows currently shown; it stays null until successCorp, and until then every sort
     * is a no-op.
     */
    private ArrayList<GetSetCorp> listCorporate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.corporate, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // init runs on every resume, not once, so returning to the screen fetches data again and
        // resets the headers.
        init();
    }

    private void init(){
        if(getActivity() == null){
            return;
        }
        tvLoadC.setText(getString(R.string.stdLoad));
        vsCorp.setDisplayedChild(0);

        // The header row is looked up in the activity's view tree, not in this fragment's own
        // layout.
        View headerC = getActivity().findViewById(R.id.colHeadC);
        // Passing this registers the fragment as the click target, so taps on a header land in
        // onColClick.
        ColHeads colHeads = new ColHeads(headerC, 0, this);
        colHeads.setHeaderText(0, getString(R.string.symbol));
        colHeads.setHeaderText(1, getString(R.string.record_date));
        colHeads.setHeaderText(2, getString(R.string.exp_date));
        colHeads.setHeaderText(3, getString(R.string.purpose));
        // Columns 4 and 5 get no label, and onColClick has no case for them or for column 3, so
        // tapping them does nothing.
        colHeads.setHeaderText(4, "");
        colHeads.setHeaderText(5, "");

        corpP = new CorpP(this, getActivity());
        corpP.getCorp();
    }

    @Override
    public void onColClick(int position, boolean ascending) {
        // Each case maps the ascending flag to the sortType code that the helpers expect: true
        // gives 0 and false gives 1.
        switch (position){
            case 0:
                if(ascending){
                    sortSym(0);
                }
                else {
                    sortSym(1);
                }
                break;

            case 1:
                if(ascending){
                    sortRecordDate(0);
                }
                else {
                    sortRecordDate(1);
                }
                break;

            case 2:
                if(ascending){
                    sortExpDate(0);
                }
                else{
                    sortExpDate(1);
                }
                break;
        }
    }

    private void sortSym(final int sortType){         //"sortType" is "0" for "ascending order" and "1" for "descending order".
        if(listCorporate != null){
            SortArrayList sortArrayList = new SortArrayList();
            // Each key keeps the row's position i, so the sorted keys can later pull the matching
            // row back out of listCorporate.
            for(int i=0; i<listCorporate.size(); i++){
                GetSetCorp corp = listCorporate.get(i);
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setName(corp.getSymbol());
                getSetSort.setIndex(i);
                sortArrayList.add(getSetSort);
            }
            if(sortType == 0){          //Ascending order required.
                // Selector 0 is used where names were set on the keys. The date sorts pass 2,
                // where long values were set.
                sortArrayList = sortArrayList.sort(0, true);
            }
            else if(sortType == 1){     //Descending order required.
                sortArrayList = sortArrayList.sort(0, false);
            }
            ArrayList<GetSetCorp> listCorpTemp = new ArrayList<>();
            for(int i=0; i<sortArrayList.size(); i++){
                // Example: symbols ZED at index 0 and ABC at index 1 sort ascending to indices 1
                // then 0, giving the rows ABC, ZED.
                listCorpTemp.add(listCorporate.get(sortArrayList.get(i).getIndex()));
            }
            listCorporate = new ArrayList<>();
            listCorporate.addAll(listCorpTemp);
            notifyAdapter();
        }
    }

    private void sortRecordDate(final int sortType){
        if(listCorporate != null){
            SortArrayList sortArrayList = new SortArrayList();
            for(int i=0; i<listCorporate.size(); i++){
                GetSetCorp corp = listCorporate.get(i);
                GetSetSort getSetSort = new GetSetSort();
                try{
                    String recDate = corp.getRecordedDate();
                    // A "-" record date becomes 0L, which places it ahead of dates after 1970 in
                    // ascending order and last in descending order.
                    if(recDate.equalsIgnoreCase("-")){
                        getSetSort.setlValue(0L);
                    }
                    else{
                        // Dates are parsed with the "dd-MMM-yyyy" pattern. A string that does not
                        // match throws, and the catch below takes it.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        Date date = simpleDateFormat.parse(recDate);
                        getSetSort.setlValue(date.getTime());
                    }
                }
                catch (Exception e){
                    // The failure is reported, but the key is still added with its index, so no
                    // row is lost from the rebuilt list.
                    StatMethod.sendCrashlytics(e);
                }
                getSetSort.setIndex(i);
                sortArrayList.add(getSetSort);
            }
            if(sortType == 0){
                sortArrayList = sortArrayList.sort(2, true);
            }
            else if(sortType == 1){
                sortArrayList = sortArrayList.sort(2, false);
            }
            ArrayList<GetSetCorp> listCorpTemp = new ArrayList<>();
            for(int i=0; i<sortArrayList.size(); i++){
                listCorpTemp.add(listCorporate.get(sortArrayList.get(i).getIndex()));
            }
            // Unlike the other two sorts, this one empties and refills the existing list object
            // instead of assigning a new one.
            listCorporate.clear();
            listCorporate.addAll(listCorpTemp);
            notifyAdapter();
        }
    }

    private void sortExpDate(final int sortType){
        if(listCorporate != null){
            SortArrayList sortArrayList = new SortArrayList();
            for (int i=0; i<listCorporate.size(); i++){
                GetSetCorp corp = listCorporate.get(i);
                GetSetSort getSetSort = new GetSetSort();
                try{
                    // There is no "-" check here, so a placeholder expiry date takes the
                    // parse-failure path instead.
                    String expDate = corp.getExpDate();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = simpleDateFormat.parse(expDate);
                    getSetSort.setlValue(date.getTime());
                }
                catch (Exception e){
                    StatMethod.sendCrashlytics(e);
                }
                getSetSort.setIndex(i);
                sortArrayList.add(getSetSort);
            }
            if(sortType == 0){
                sortArrayList = sortArrayList.sort(2, true);
            }
            else if(sortType == 1){
                sortArrayList = sortArrayList.sort(2, false);
            }
            ArrayList<GetSetCorp> listCorpTemp = new ArrayList<>();
            for(int i=0; i<sortArrayList.size(); i++){
                listCorpTemp.add(listCorporate.get(sortArrayList.get(i).getIndex()));
            }
            listCorporate = new ArrayList<>();
            listCorporate.addAll(listCorpTemp);
            notifyAdapter();
        }
    }

    /**
     * The first call creates and attaches the adapter and shows the list. Later calls hand the
     * reordered list to the existing adapter.
     */
    private void notifyAdapter(){
        if(adapCorp == null){
            adapCorp = new ILBA_Corp(listCorporate, getActivity());
            rvCorp.setAdapter(adapCorp);
            rvCorp.setLayoutManager(new LinearLayoutManager(getActivity()));
            vsCorp.setDisplayedChild(1);
        }
        else{
            adapCorp.datasetChange(listCorporate);
        }
    }

    @Override
    public void successCorp(ArrayList<GetSetCorp> listCorp) {
        if(ifNotVisible()){
            return;
        }
        // The received list is kept by reference and also passed to the new adapter, so sorting
        // starts from the same rows that are shown.
        listCorporate = listCorp;
        adapCorp = new ILBA_Corp(listCorp, getActivity());
        rvCorp.setAdapter(adapCorp);
        rvCorp.setLayoutManager(new LinearLayoutManager(getActivity()));
        vsCorp.setDisplayedChild(1);
    }

    @Override
    public void errorCorp() {
        if(ifNotVisible()){
            return;
        }
        tvLoadC.setText("No corporate action at the moment");
        vsCorp.setDisplayedChild(0);
    }

    @Override
    public void internetErrotCorp() {
        if(ifNotVisible()){
            return;
        }
        tvLoadC.setText(getString(R.string.internetError));
        vsCorp.setDisplayedChild(0);
    }

    @Override
    public void paramErrorCorp() {
        if(ifNotVisible()){
            return;
        }
        tvLoadC.setText(getString(R.string.paramError));
        vsCorp.setDisplayedChild(0);
    }

    @Override
    public void onDestroyView() {
        // The view fields are cleared here, while the fragment instance and adapCorp live on.
        super.onDestroyView();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    private boolean ifNotVisible(){
        return (getActivity() == null || !FragCorporate.this.isVisible());
    }
}
