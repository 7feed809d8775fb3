/*
 * Lets the user pick a watchlist and remove scrips from it. Loading runs through WatchlistP
 * callbacks: watchlist() leads to successWatchList, which builds the spinner; each selection calls
 * getScrips, whose result in successGetScrips fills the RecyclerView and flips the ViewSwitcher
 * from its loading child to the list. Deletion sends newWatch with the watchlist's ID, name and
 * only the unchecked scrips, and successAddWatch then reloads everything. The selected name is
 * kept in the static StatVar.watchName so a reload reselects the same watchlist, and it is cleared
 * when the screen pauses or is destroyed.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetWatchlist;
import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.WatchlistP;
import com.rs.stoxkart_new.utility.FBEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteScrip extends AppCompatActivity implements WatchlistP.WatchtlistI, View.OnClickListener {

    @BindView(R.id.spWatchNamesDS)
    Spinner spWatchNamesDS;
    @BindView(R.id.rvDeleteScrip)
    RecyclerView rvDeleteScrip;
    @BindView(R.id.vsDS)
    ViewSwitcher vsDS;
    @BindView(R.id.tvLoadDS)
    TextView tvLoadDS;
    @BindView(R.id.ivDelDS)
    ImageView ivDelDS;
    @BindView(R.id.imgBackDS)
    ImageView imgBackDS;

    /**
     * Copy of the profiles from the last load, with the profile named default removed by
     * initSpinner.
     */
    private ArrayList<GetSetWatchlist> nameList;
    /**
     * Name of the selected watchlist; sent with newWatch and used in the all-selected toast.
     */
    private String watchNames = "";
    /**
     * scripList is the last loaded list for the selected watchlist; checkList is the adapter's
     * checked items, taken when the delete icon is tapped.
     */
    private List<GetSetWatchlistScrips> scripList, checkList;
    private LinearLayoutManager lvm;
    private ILBA_DeleteScrip adapter;
    /**
     * Maps each shown watchlist name to its profile ID; rebuilt on every initSpinner.
     */
    private HashMap<String, Integer> profileList;
    /**
     * Stays -1 until a spinner selection sets it.
     */
    private int profileID = -1;
    private Dialog progDialog;
    /**
     * Spinner index to select on load: the "pos" intent extra, or -1 when it is absent, unless
     * StatVar.watchName overrides it.
     */
    private int pos = 0;

    /**
     * The name must be a key put by initSpinner; otherwise get returns null and unboxing it to int
     * throws NullPointerException.
     */
    public int getProfileList(String ss) {
        return profileList.get(ss);
    }

    public void setProfileList(String ss, int ii) {
        this.profileList.put(ss, ii);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_scrip);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null){
            pos = intent.getIntExtra("pos", -1);
        }

        FBEvents.screenTrack("Delete Scrip", "DeleteScrip");
        init();
    }

    private void init(){
        ivDelDS.setOnClickListener(this);
        imgBackDS.setOnClickListener(this);
        callWach();
    }

    /**
     * A new WatchlistP per call; its result arrives in successWatchList.
     */
    private void callWach(){
        new WatchlistP(DeleteScrip.this, DeleteScrip.this).watchlist();
    }

    /**
     * Iterates the parameter while removing from the nameList field, a separate copy, so the
     * removal does not disturb the loop. A profile named default in any letter case is left out of
     * both the spinner and the ID map; if two profiles share a name, the map keeps the later ID.
     */
    private void initSpinner(List<GetSetWatchlist> nameList){
        profileList = new HashMap<>();

        List<String> namesList = new ArrayList<>();
        for (int i = 0; i < nameList.size(); i++){
            GetSetWatchlist model = nameList.get(i);
            if (model.getProfileName().equalsIgnoreCase("default")){
                this.nameList.remove(model);
            } else {
                namesList.add(model.getProfileName());
                setProfileList(model.getProfileName(), model.getProfileId());
            }
        }

        ArrayAdapter<String> profileAdapter = new ArrayAdapter<String>(DeleteScrip.this, R.layout.spinnertv_list_arr, namesList);
        profileAdapter.setDropDownViewResource(R.layout.splist);
        spWatchNamesDS.setAdapter(profileAdapter);
        spWatchNamesDS.setTag(0);

        // A real name left from an earlier selection wins over the intent position. Example: names
        // [Tech, Banks] with watchName Banks give pos 1; a name not in the list gives -1, and the
        // check below then skips setSelection so the first item stays selected.
        if (StatVar.watchName != null && !StatVar.watchName.equals("watchName")){
            pos = namesList.indexOf(StatVar.watchName);
        }
        if (pos >= 0) {
            spWatchNamesDS.setSelection(pos);
        }

        // Spinner reports its initial selection to this listener after layout, so the first scrip
        // load also starts here.
        spWatchNamesDS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                watchNames = parent.getSelectedItem().toString();
                // Saved so that the reload after a deletion reselects this watchlist in
                // initSpinner.
                StatVar.watchName = watchNames;
                profileID = getProfileList(watchNames);

                callgetScrip(watchNames,profileID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so a later visit to the screen does not inherit this selection.
        StatVar.watchName = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatVar.watchName = null;
    }

    private void callgetScrip(String profileName, int profileID){
        // Child 0 is the loading text; successGetScrips switches to child 1.
        tvLoadDS.setText(getString(R.string.stdLoad));
        vsDS.setDisplayedChild(0);

        new WatchlistP(DeleteScrip.this, DeleteScrip.this).getScrips(profileID + "", profileName);

    }

    @Override
    public void successWatchList(List<GetSetWatchlist> profileList) {
        try{
            // On a null or empty result the spinner is not built and nothing else changes.
            if (null == profileList || 0 == profileList.size()) {
                return;
            } else {
                // Copied first because initSpinner removes the default profile from this field
                // while it iterates the received list.
                nameList = new ArrayList<>();
                nameList.addAll(profileList);
                initSpinner(profileList);
            }
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successGetScrips(List<GetSetWatchlistScrips> scripList) {
        this.scripList = scripList;

        // A new adapter per load, so checked marks from another watchlist do not carry over.
        adapter = new ILBA_DeleteScrip(DeleteScrip.this, scripList);
        rvDeleteScrip.setAdapter(adapter);
        lvm = new LinearLayoutManager(DeleteScrip.this);
        rvDeleteScrip.setLayoutManager(lvm);

        vsDS.setDisplayedChild(1);
    }

    @Override
    public void successAddWatch() {
        if (progDialog != null && progDialog.isShowing()){
            progDialog.dismiss();
        }
        new StatUI(DeleteScrip.this).showToast("Scrip deleted successfully", Gravity.TOP, Toast.LENGTH_SHORT, 0);
        callWach();
    }

    @Override
    public void successDeleteWatch() {

    }

    @Override
    public void successRenameeWatch() {

    }

    @Override
    public void successSetDefault(String profileID) {

    }

    @Override
    public void errorWatch(int resultCode) {
        if (progDialog != null && progDialog.isShowing()){
            progDialog.dismiss();
        }

        // Only codes 4 and 5 show a message; any other code just closes the progress dialog.
        switch (resultCode) {
            case 4:
                showErr("Not able to delete scrips");
                break;
            case 5:
                showErr("Not able to delete watchlist");
                break;
        }
    }

    private void showErr(String emsg) {
        try {
            if (progDialog != null && progDialog.isShowing()){
                progDialog.dismiss();
            }
            StatUI uiObj = new StatUI(DeleteScrip.this);

            Dialog aDialog = uiObj.createOneBtnDialog(false, emsg);
            aDialog.show();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorWatch(int resultCode) {
        if (progDialog != null && progDialog.isShowing()){
            progDialog.dismiss();
        }
        showErr(getString(R.string.paramError));
    }

    @Override
    public void internetErrorWatch(int resultCode) {
        if (progDialog != null && progDialog.isShowing()){
            progDialog.dismiss();
        }
        showErr(getString(R.string.internetError));
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imgBackDS:
                    onBackPressed();
                    break;
                case R.id.ivDelDS:
                    // adapter stays null until the first scrip list loads, so the delete icon does
                    // nothing before then.
                    if (adapter != null) {
                        checkList = adapter.getCheckList();
                        // A watchlist with a single scrip cannot lose it, whether or not it is
                        // checked.
                        if (scripList.size() == 1) {
                            showErr("Last scrip could not be deleted..!");
                            return;
                        }
                        if (checkList.size() == 0) {
                            showErr("Please select atleast one scrip to delete..!");
                            return;
                        }

                        // Not cancelable, so back and outside taps do not close it; only its
                        // Cancel or Delete text does.
                        final AlertDialog aDialog = new AlertDialog.Builder(DeleteScrip.this).create();
                        aDialog.setCancelable(false);
                        aDialog.setCanceledOnTouchOutside(false);
                        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        aDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        LayoutInflater li = aDialog.getLayoutInflater();
                        View dialoginflater = li.inflate(R.layout.delete_s, null);

                        TextView tvCancel = (TextView) dialoginflater.findViewById(R.id.tvCancel);
                        TextView tvDeleteW = (TextView) dialoginflater.findViewById(R.id.tvDeleteW);

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                aDialog.dismiss();
                            }
                        });

                        tvDeleteW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                aDialog.dismiss();
                                final WatchlistP sw = new WatchlistP(DeleteScrip.this, DeleteScrip.this);
                                JSONArray scripA = new JSONArray();
                                JSONObject scripListObj = null;
                                List<GetSetWatchlistScrips> scripList2 = new ArrayList<>();
                                scripList2.addAll(scripList);

                                // Checking every scrip would leave the watchlist empty, so it is
                                // refused before the progress dialog opens. Example: 3 scrips with
                                // 3 checked is refused; with 2 checked, 1 scrip is sent.
                                if (scripList2.size() == checkList.size()) {
                                    StatUI.showToast(DeleteScrip.this, "At least one scrip in your " + watchNames);
                                    return;
                                }
                                // Dismissed later by successAddWatch or by one of the error
                                // callbacks.
                                progDialog = new StatUI(DeleteScrip.this).progressDialog("Loading...");

                                // Keep only the scrips that are not checked for deletion
                                for (int i = 0; i < checkList.size(); i++) {
                                    // List.remove(Object) drops the first element equal to each
                                    // checked item; a checked item with no equal leaves the list
                                    // unchanged.
                                    scripList2.remove(checkList.get(i));
                                }
                                for (int i = 0; i < scripList2.size(); i++) {
                                    try {
                                        GetSetWatchlistScrips model = scripList2.get(i);
                                        // Each kept scrip is sent with IsGlobal 0 and its market
                                        // segment ID and token; an entry that fails to build is
                                        // reported and the loop goes on.
                                        scripListObj = new JSONObject();
                                        scripListObj.put("IsGlobal", 0);
                                        scripListObj.put("_MktSegId", model.getMktSegId());
                                        scripListObj.put("Token", model.getScripToken());
                                        scripA.put(scripListObj);
                                    } catch (Exception e) {
                                        StatMethod.sendCrashlytics(e);
                                    }
                                }
                                // Checked scrips are removed by being left out of this array,
                                // which is sent with the same profile ID and name.
                                sw.newWatch(profileID + "", watchNames, scripA);
                            }
                        });

                        aDialog.setView(dialoginflater);
                        aDialog.show();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e){
            // Any exception from a click is only reported, so the screen stays open.
            StatMethod.sendCrashlytics(e);
        }
    }

}
