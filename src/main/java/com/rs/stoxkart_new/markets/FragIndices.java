/*
 * Shows a list of market indices with live values and lets the user sort it or open an index's
 * composition. Each resume runs init. It builds rows from the stored sector/index master entries
 * of type "I", gives them to ILBA_Indices and asks IndicesP for values. IndicesP answers through
 * successIndex or one of the error callbacks, and fillIndicesValue merges the received values into
 * the existing rows by name. iIndexList is shared by the value merge, both sorts and
 * indexComposition, which reads a row by adapter position and keeps it in object so that
 * successIndexComposition can fill the IndexComposition intent. killAllDataTimer is called on
 * pause and on destroy.
 */
package com.rs.stoxkart_new.markets;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.ColHeads;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.custom.SortArrayList;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSort;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FragIndices extends Fragment implements GetPosI, IndicesP.IndicesI, ILBA_Indices.IndexCompositionIM,
        IndexCompositionP.IndexCompositionI, OnClickInterface {

    @BindView(R.id.viewSwitchI)
    ViewSwitcher viewSwitchI;
    @BindView(R.id.tvLoadI)
    TextView tvLoadI;
    @BindView(R.id.rvListI)
    RecyclerView rvListI;
    Unbinder unbinder;
    /**
     * Built in init with this fragment as both listeners, so row taps come back through
     * indexComposition.
     */
    private ILBA_Indices adapIndices;
    /**
     * Created on the first init only, so later resumes reuse the same presenter.
     */
    private IndicesP indicesP;
    /**
     * Rows backing the adapter. init replaces it on each resume; the sorts reorder it in place
     * with clear and addAll, so it stays the same list object that was passed to the adapter.
     */
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>();
    /**
     * Progress dialog made in indexComposition; the composition callbacks dismiss it
     * unconditionally and the index error callbacks only if it is showing.
     */
    private Dialog dialogLoad;
    /**
     * Row chosen in indexComposition, read again in successIndexComposition for the intent extras.
     */
    private GetSetIndices object;

    public FragIndices() {
        // required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indices, null);
        // Fills the three @BindView fields through FragIndices_ViewBinding; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Running init here rebuilds the rows and adapter and sends a new request each time the
        // fragment comes back to the foreground.
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("indices", "onPause");
        // The presenter is null until init has run once, hence the check.
        if (indicesP != null) indicesP.killAllDataTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("indices", "onDestroyView");
        // Clears the bound views; callbacks that arrive later are dropped by ifNotVisible before they
        // touch them.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        Log.e("indices", "onDestroy");
        super.onDestroy();
        if (indicesP != null) indicesP.killAllDataTimer();
    }

    private void init() {
        if (getActivity() == null) return;
        // Column headers live in the activity's layout, not in this fragment's view; this is
        // passed as the click listener, so header taps arrive in onColClick.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadI), -1, this);
        getActivity().findViewById(R.id.colHeadI).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
        colHeads.setHeaderText(0, getString(R.string.symbol));
        // Columns 1, 3 and 4 get no title, matching onColClick, which only acts on columns 0 and
        // 2.
        colHeads.setHeaderText(1, "");
        colHeads.setHeaderText(2, "Last");
        colHeads.setHeaderText(3, "");
        colHeads.setHeaderText(4, "");
        colHeads.setHeaderText(5, "Chng (%Chng)");

        ArrayList<GetSetSectorIndexMaster> sectorIndList = StatMethod.getSectorIndexMasterList
                (getActivity(), getActivity().getString(R.string.app_name));
        // index ids left out of the list
        ArrayList<Integer> indexIds = new ArrayList<>();
        indexIds.add(14);
        indexIds.add(15);
        indexIds.add(16);
        indexIds.add(21);
        indexIds.add(22);
        indexIds.add(35);
        indexIds.add(37);

        // With no master data, init stops before any adapter or request is made, so no values are
        // fetched on this resume.
        if (sectorIndList == null || sectorIndList.size() == 0) return;
        // A fresh list each resume discards the previous rows together with their last values and
        // colours.
        iIndexList = new ArrayList<>(sectorIndList.size());
        for (GetSetSectorIndexMaster object : sectorIndList) {
            // Only type "I" (any case) passes; for example, four master entries of which three are
            // "I" and one of those is in indexIds give two rows.
            if (!object.getType().equalsIgnoreCase("I")) continue;
            if (indexIds.contains(object.getIndexSecId())) continue;
            GetSetIndices indice = new GetSetIndices();
            // Rows start with exchange, id and name only; value, change and percent change arrive
            // later through successIndex.
            indice.getBHeader().setEi(object.getExchId());
            indice.setiIdxId(object.getIndexSecId());
            indice.setsIndexName(object.getName());
            iIndexList.add(indice);
        }
        adapIndices = new ILBA_Indices(getActivity(), this, iIndexList, this);
        rvListI.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvListI.setAdapter(adapIndices);
        // Child 0 holds tvLoadI for the error messages, so child 1 is the list.
        viewSwitchI.setDisplayedChild(1);
        if (indicesP == null) indicesP = new IndicesP(this, getActivity());
        indicesP.getIndices(true);
    }

    @Override
    public void errorIndexScrip() {

    }

    @Override
    public void successIndexScrip(List<GetSetSymbol> gssList) {

    }

    @Override
    public void successIndex(List<GetSetIndices> iIndexList) {
        // ifNotVisible returns true when the fragment is detached or hidden, and
        // results are then dropped.
        if (ifNotVisible()) return;
        fillIndicesValue(iIndexList);
    }

    /**
     * For each displayed row, every received entry with the same name, compared ignoring case, is
     * merged in, so the work is rows times received. With old 100.0 and new 101.5, the row gets
     * tick colour 1 and a green background; with new 99.0 it gets -1 and red. Equal values keep
     * colour 1 with background 0. Each row is then pushed to the adapter whether or not it
     * matched.
     */
    private void fillIndicesValue(List<GetSetIndices> iIndexList) {
        for (int i = 0; i < this.iIndexList.size(); i++) {
            GetSetIndices indexObj = this.iIndexList.get(i);
            for (int j = 0; j < iIndexList.size(); j++) {
                GetSetIndices tempObj = iIndexList.get(j);
                if (!tempObj.getsIndexName().equalsIgnoreCase(indexObj.getsIndexName())) continue;
                // If a getter throws, any value not yet read stays 0 and the comparison below uses
                // it; the exception goes to StatMethod.sendCrashlytics.
                double oldVal = 0, newVal = 0;
                try {
                    oldVal = indexObj.getfIndexValue();
                    newVal = tempObj.getfIndexValue();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                if (newVal < oldVal) indexObj.setLtpColor(-1);
                else indexObj.setLtpColor(1);
                if (oldVal == newVal) indexObj.setLtpBgColor(0);
                else if (oldVal < newVal) indexObj.setLtpBgColor(R.color.green_row_trans);
                else indexObj.setLtpBgColor(R.color.red_row_trans);

                // Copying after the comparison makes the next update compare against this value;
                // with duplicate names, the last received entry wins.
                indexObj.setfIndexValue(tempObj.getfIndexValue());
                indexObj.setfChange(tempObj.getfChange());
                indexObj.setfPercentChange(tempObj.getfPercentChange());
            }
            try {
                this.iIndexList.set(i, indexObj);
                // Exceptions from the adapter update are swallowed, so one failing row does not
                // stop the rest from updating.
                adapIndices.updateRow(i, indexObj);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void errorIndex() {
        if (ifNotVisible()) return;
        if (dialogLoad != null && dialogLoad.isShowing()) dialogLoad.dismiss();
        // Only the message view changes; the rows already in iIndexList are kept and shown again
        // if child 1 is displayed.
        tvLoadI.setText("No Index at the moment");
        viewSwitchI.setDisplayedChild(0);
    }

    @Override
    public void paramErrorIndex() {
        if (ifNotVisible()) return;
        if (dialogLoad != null && dialogLoad.isShowing()) dialogLoad.dismiss();
        tvLoadI.setText(getString(R.string.paramError));
        viewSwitchI.setDisplayedChild(0);
    }

    @Override
    public void internetErrorIndex() {
        if (ifNotVisible()) return;
        if (dialogLoad != null && dialogLoad.isShowing()) dialogLoad.dismiss();
        tvLoadI.setText(getString(R.string.internetError));
        viewSwitchI.setDisplayedChild(0);
    }

    /**
     * isVisible is also false once the view is destroyed, so this check covers both a missing
     * activity and unbound views.
     */
    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void getPosI(int pos, String fired) {

    }

    /**
     * isClicked true maps to type 0 and false to type 1; for names, type 0 is ascending and type 1
     * descending.
     */
    @Override
    public void onColClick(int type, boolean isClicked) {
        switch (type) {
            case 0:
                if (isClicked) sortSym(0);
                else sortSym(1);
                break;
            case 2:
                if (isClicked) sortLast(0);
                else sortLast(1);
                break;
        }
    }

    /**
     * Sorts copies of the names, then maps each name back to its row through a name-to-position
     * map, which holds one position per name. Collections.sort uses case-sensitive String order,
     * so [Nifty, Bank, auto] becomes [Bank, Nifty, auto].
     */
    private void sortSym(int type) {
        if (iIndexList != null) {
            ArrayList<String> nameList = new ArrayList<>(iIndexList.size());
            HashMap<String, Integer> nameIndexMap = new HashMap<>();
            for (int i = 0; i < iIndexList.size(); i++) {
                String name = iIndexList.get(i).getsIndexName();
                nameList.add(name);
                nameIndexMap.put(name, i);
            }
            // Any type other than 0 or 1 leaves the names unsorted, so the rows keep their order.
            if (type == 0) Collections.sort(nameList);
            else if (type == 1) {
                Collections.sort(nameList);
                Collections.reverse(nameList);
            }
            ArrayList<GetSetIndices> iIndexTempList = new ArrayList<>();
            for (int i = 0; i < nameList.size(); i++) {
                int index = nameIndexMap.get(nameList.get(i));
                iIndexTempList.add(iIndexList.get(index));
            }
            this.iIndexList.clear();
            this.iIndexList.addAll(iIndexTempList);
            adapIndices.datasetChange(iIndexList);
        }
    }

    /**
     * Pairs each row's current value with its position in a GetSetSort, sorts those through
     * SortArrayList with key 1 (true for type 0, false for type 1), then rebuilds the rows in that
     * order by position.
     */
    private void sortLast(int type) {
        if (iIndexList != null) {
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < iIndexList.size(); i++) {
                GetSetIndices indices = iIndexList.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(indices.getfIndexValue());
                sort.setIndex(i);
                sortList.add(sort);
            }
            if (type == 0) sortList = sortList.sort(1, true);
            else if (type == 1) sortList = sortList.sort(1, false);

            ArrayList<GetSetIndices> sortedList = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) sortedList.add(iIndexList.get(sortList.get(i).getIndex()));
            // Refilled in place so the list object the adapter holds stays the same.
            iIndexList.clear();
            iIndexList.addAll(sortedList);
            adapIndices.datasetChange(iIndexList);
        }
    }

    /**
     * pos -1 is ignored. The row's exchange string is converted to an id by ESI_Master, and the
     * progress dialog is shown before the request is sent.
     */
    @Override
    public void indexComposition(int pos) {
        if (ifNotVisible()) return;
        if (pos != -1) {
            // Kept in a field because the success callback needs the same row after the request
            // returns.
            object = iIndexList.get(pos);
            int secId = object.getiIdxId();
            String exch = object.getBHeader().getEi();
            int exchId = new ESI_Master().getExchID(exch);
            dialogLoad = new StatUI(getActivity()).progressDialog("Loading");
            dialogLoad.show();
            new IndexCompositionP(this, getActivity()).getIndexComposition
                    (213, exchId, secId, "1");
        }
    }

    @Override
    public void successIndexComposition(List<GetSetSymbol> indexList) {
        // Dismissed before the visibility check so the dialog is closed even when the result is
        // dropped.
        dialogLoad.dismiss();
        if (ifNotVisible()) return;
        ((Main) getActivity()).setList(indexList);
        Intent intent = new Intent(getActivity(), IndexComposition.class);
        // The extras carry the stored row's index id, name and exchange string for
        // IndexComposition.
        intent.putExtra("secId", object.getiIdxId()).putExtra("symname", object.getsIndexName())
                .putExtra("exch", object.getBHeader().getEi());
        getActivity().startActivity(intent);
    }

    @Override
    public void errorIndexComposition() {
        dialogLoad.dismiss();
        if (ifNotVisible()) return;
        Toast.makeText(getActivity(), "No Composition Available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void paramError() {
        dialogLoad.dismiss();
        if (ifNotVisible()) return;
        new StatUI(getActivity()).createOneBtnDialog(true, getString(R.string.paramError));
    }

    @Override
    public void internetError() {
        dialogLoad.dismiss();
        if (ifNotVisible()) return;
        new StatUI(getActivity()).createOneBtnDialog(true, getString(R.string.internet_Error));
    }
}
