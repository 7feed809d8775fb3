/*
 * Adds one symbol to a server-side watchlist that the user picks from a dialog. action stores the
 * activity and symbol, shows a progress dialog and, for "add", asks WatchlistP for the watchlists.
 * WatchlistP answers through the WatchtlistI callbacks on this object. successWatchList fills a
 * spinner dialog; the Add button in onClick fetches the chosen list's scrips; successGetScrips
 * builds the new scrip array and sends it; successAddWatch closes everything. The fields carry
 * state between these steps, so action must run first and successWatchList must run before any
 * click.
 */
package com.rs.stoxkart_new.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetWatchlist;
import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;
import com.rs.stoxkart_new.presenters.WatchlistP;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Action implements WatchlistP.WatchtlistI, View.OnClickListener {
    private Activity activity;
    private GetSetSymbol object;
    private AlertDialog.Builder builder;
    private AlertDialog addDialog;
    private Spinner spWatchName;
    /**
     * Maps every profile name the server returned, including "Default", to its profile id; rebuilt
     * on each successWatchList.
     */
    private HashMap<String, Integer> profileList;
    private Dialog dialog;
    /**
     * Names shown in the spinner, in server order: profileList's names minus any that equal
     * "Default" in any letter case.
     */
    private ArrayList<String> nameList;
    /**
     * Profile id and name captured when Add is clicked; successGetScrips reads them once the
     * scrips arrive.
     */
    private int profileID;
    private String watchName;
    /**
     * Last spinner choice; it survives across dialogs opened on the same Action, so a later dialog
     * can preselect it.
     */
    private String currWatchName = "";

    /**
     * The key must be in profileList: a missing key yields null, which cannot be unboxed to int.
     */
    public int getProfileList(String key) {
        return profileList.get(key);
    }

    public void setProfileList(String key, int profileID) {
        this.profileList.put(key, profileID);
    }

    /**
     * Returns at once when the login check fails; otherwise the progress dialog stays up until a
     * WatchlistP callback dismisses it. Exceptions are reported through StatMethod.sendCrashlytics
     * rather than thrown.
     */
    public void action(GetSetSymbol object, String action, Activity activity) {
        try {
            if (!StatMethod.checkUserIsLogin(activity,true)) {
                return;
            }

            this.activity = activity;
            this.object = new GetSetSymbol();
            this.object = object;
            dialog = new StatUI(activity).progressDialog(activity.getString(R.string.stdLoad));
            dialog.setCancelable(true);
            dialog.show();

            if (action.equalsIgnoreCase("add")) {
                createAddDialog();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Checks login again, then requests the watchlists; the reply comes back in successWatchList
     * or in one of the error callbacks.
     */
    private void createAddDialog() {
        try {

            if (StatMethod.checkUserIsLogin(activity,true)) {
                new WatchlistP(Action.this, activity).watchlist();

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns early if action never set activity. Otherwise it closes the progress dialog,
     * rebuilds both lookups from the server list and shows the add dialog with a spinner of the
     * non-default names.
     */
    @Override
    public void successWatchList(List<GetSetWatchlist> watchList) {
        try {
            if (activity == null) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }


            profileList = new HashMap<>();
            nameList = new ArrayList<>();

            for (GetSetWatchlist obj : watchList) {

                String name = obj.getProfileName();
                // Default is left out of the spinner but is still stored in profileList below.
                if (!name.equalsIgnoreCase("Default")) {
                    nameList.add(name);
                }
                setProfileList(obj.getProfileName(), obj.getProfileId());
            }

            builder = new AlertDialog.Builder(activity);
            addDialog = builder.create();
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = addDialog.getLayoutInflater();
            View dview = inflater.inflate(R.layout.add_dialog_new, null);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, nameList);
            adapter.setDropDownViewResource(R.layout.splist);
            TextView tvAddADN = dview.findViewById(R.id.tvAddADN);
            TextView tvCancelADN = dview.findViewById(R.id.tvCancelADN);
            tvAddADN.setOnClickListener(this);
            tvCancelADN.setOnClickListener(this);
            spWatchName = dview.findViewById(R.id.spADN);
            spWatchName.setAdapter(adapter);
            addDialog.setView(dview);
            addDialog.show();

            // Chooses the name to preselect. Example: watchSpinner is "Default" and nameList is
            // [Tech, Banks], so currWatchName becomes Tech. With an empty watchSpinner, an earlier
            // choice kept in currWatchName wins, otherwise the first name is used.
            if (!StatVar.watchSpinner.equalsIgnoreCase("")) {
                currWatchName = StatVar.watchSpinner;
                if (currWatchName.equalsIgnoreCase("default"))
                    currWatchName = nameList.get(0);
            } else {
                if (currWatchName == null || currWatchName.equalsIgnoreCase("")) {
                    currWatchName = nameList.get(0);
                }
            }
            // When StatVar.isAdd is set, StatVar.currWatchname decides the preselection instead of
            // currWatchName.
            if (StatVar.isAdd)
                spWatchName.setSelection(nameList.indexOf(StatVar.currWatchname));
            else
                spWatchName.setSelection(nameList.indexOf(currWatchName));

            // Keeps currWatchName in step with the spinner, so the next dialog opens on the same
            // list.
            spWatchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    currWatchName = spWatchName.getSelectedItem().toString().trim();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs after onClick's getScrips call, with the chosen list's current scrips. The array starts
     * with the new symbol, followed by every existing scrip in server order. It is sent with
     * newWatch under the chosen profile id and name, so the request carries the full list, not
     * just the new entry.
     */
    @Override
    public void successGetScrips(List<GetSetWatchlistScrips> watchScrips) {
        try {
            if (activity == null) {
                return;
            }
            WatchlistP obj = new WatchlistP(Action.this, activity);
            // The market segment id comes from the symbol's exchange and instrument through
            // ESI_Master.
            int mktID = new ESI_Master().getMktSegID(object.getExch(), object.getInst());
            JSONArray jArray = new JSONArray();
            JSONObject jObj = new JSONObject();

            try {
                jObj.put("IsGlobal", 0);
                jObj.put("_MktSegId", mktID + "");
                jObj.put("Token", object.getSecID());
                jArray.put(jObj);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            for (int i = 0; i < watchScrips.size(); i++) {
                try {
                    GetSetWatchlistScrips scripsObj = watchScrips.get(i);

                    // The duplicate check compares tokens only, ignoring case. A match shows a
                    // toast, closes both dialogs and sends nothing.
                    if (scripsObj.getScripToken().equalsIgnoreCase(object.getSecID())) {
                        new StatUI(activity);
                        StatUI.showToast(activity.getApplicationContext(), "Scrip already exist");
                        addDialog.dismiss();
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        return;
                    }

                    jObj = new JSONObject();
                    jObj.put("IsGlobal", 0);
                    jObj.put("_MktSegId", scripsObj.getMktSegId());
                    jObj.put("Token", scripsObj.getScripToken());
                    jArray.put(jObj);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            obj.newWatch(profileID + "", watchName, jArray);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Last step of a successful add: closes the add dialog and the progress dialog, then confirms
     * with a toast.
     */
    @Override
    public void successAddWatch() {
        try {
            if (activity == null) {
                return;
            }
            addDialog.dismiss();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            new StatUI(activity);
            StatUI.showToast(activity.getApplicationContext(), "Scrip added successfully");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successDeleteWatch() {

    }

    @Override
    public void successRenameeWatch() {

    }

    @Override
    public void successSetDefault(String profID) {

    }

    /**
     * Error callbacks close only the progress dialog. The add dialog, if shown, stays open, and
     * resID is not displayed.
     */
    @Override
    public void errorWatch(int resID) {
        try {
            if (activity == null) {
                return;
            }
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Handled the same way as errorWatch.
     */
    @Override
    public void paramErrorWatch(int resID) {
        try {
            if (activity == null) {
                return;
            }
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Handled the same way as errorWatch.
     */
    @Override
    public void internetErrorWatch(int resID) {
        try {
            if (activity == null) {
                return;
            }
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Add reads the spinner's current item, resolves its profile id and asks WatchlistP for that
     * list's scrips; the flow continues in successGetScrips. Cancel only closes the add dialog.
     */
    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            switch (id) {
                case R.id.tvAddADN:
                    dialog = new StatUI(activity).progressDialog("Adding Scrip...");
                    watchName = spWatchName.getSelectedItem().toString().trim();
                    profileID = getProfileList(watchName);
                    new WatchlistP(Action.this, activity).getScrips(profileID + "", watchName);
                    break;
                case R.id.tvCancelADN:
                    addDialog.dismiss();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


}
