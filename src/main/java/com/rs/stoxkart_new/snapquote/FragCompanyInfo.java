/*
 * Shows a company profile for the symbol passed in the fragment arguments under the key "object".
 * onActivityCreated reads that GetSetSymbol and, only when it is present, init asks a CompanyInfoP
 * presenter for the data by exchange and security id. The presenter answers through the
 * CompanyInfoI callbacks. returnMap fills the header fields from the first row and hands the whole
 * map to an ILBA_CompInfo adapter, whose ilba_CompInfoI callback sendObject opens a detail dialog.
 * Each callback first checks ifNotVisible, so replies that arrive after the fragment is detached
 * or hidden leave the views untouched.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;
import java.util.HashMap;

public class FragCompanyInfo extends Fragment implements CompanyInfoP.CompanyInfoI, ILBA_CompInfo.ilba_CompInfoI {
    /**
     * Filled by FragCompanyInfo_ViewBinding during onCreateView. It carries the loading or error
     * text and is hidden once data arrives.
     */
    TextView tvLoadCI;
    TextView tvIdAboutCI;
    TextView tvSectorCI;
    TextView tvIsinCI;
    TextView tvCoCodeCI;
    TextView tvBseSecIdCI;
    TextView tvMoreCI;
    RecyclerView rvCI;
    /**
     * Symbol read from the arguments. It stays null when there are no arguments or the cast fails,
     * and then no request is made.
     */
    private GetSetSymbol object;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.company_info, null);
        // Binding assigns the view fields above, and the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getArguments() == null) {
                return;
            }
            // A value of the wrong type throws ClassCastException, which the catch reports,
            // leaving object null.
            object = (GetSetSymbol) getArguments().getSerializable("object");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Skipped when object is null, so init() never runs without a symbol to call getExch() on.
        if (object != null) {
            init();
        }
    }

    private void init() {
        // A new presenter is built on each call, with this fragment as the target for its reply.
        CompanyInfoP companyInfop = new CompanyInfoP(this, getActivity());
        companyInfop.getCompanyInfo(object.getExch(), object.getSecID());
    }

    /**
     * Returns true when the fragment is detached or hidden, and every
     * callback treats true as "skip updating the UI".
     */
    private boolean ifNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void errorInfo() {
        try {
            if (ifNotVisible()) {
                return;
            }
            // showError repeats the visibility check before writing the no-data message into
            // tvLoadCI.
            showError(getString(R.string.no_company_info));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorParamInfo() {
        try {
            if (ifNotVisible()) {
                return;
            }
            // Parameter errors show a different string in the same tvLoadCI slot.
            showError(getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void returnMap(HashMap<String, ArrayList<GetSetCompanyId>> hashMap, final ArrayList<String> list) {
        try {
            if (ifNotVisible()) {
                return;
            }
            // Data has arrived, so the loading text is hidden before the list and header are
            // filled.
            tvLoadCI.setVisibility(View.GONE);
            // list supplies the key order and hashMap the rows for each key. The adapter reports
            // row taps back through sendObject.
            ILBA_CompInfo ilba_compInfo = new ILBA_CompInfo(list, hashMap, this);
            rvCI.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCI.setAdapter(ilba_compInfo);

            // The header uses only the first row under the first key. An empty list, a key absent
            // from the map or an empty row list throws here, after the adapter is already set, and
            // the catch below reports it, leaving the header blank.
            ArrayList<GetSetCompanyId> arrayList = hashMap.get(list.get(0));
            // Kept final so the About dialog opened below shows the same text as the header.
            final String memo = arrayList.get(0).getmEMO();
            tvIdAboutCI.setText(memo);
            tvSectorCI.setText(arrayList.get(0).getsECTOR());
            tvIsinCI.setText(arrayList.get(0).getiSIN());
            // Appending "" turns the getter's value into a String, so setText receives text.
            tvCoCodeCI.setText(arrayList.get(0).getcOCODE() + "");
            tvBseSecIdCI.setText(arrayList.get(0).getbSESECID() + "");

            // Each returnMap call replaces this listener, so the dialog shows the memo of the
            // latest reply.
            tvMoreCI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog addDialog = new AlertDialog.Builder(getActivity()).create();
                    addDialog.setCanceledOnTouchOutside(true);
                    addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The About dialog fills the screen. It shares the more_info layout with
                    // sendObject, which fills that layout's RecyclerView instead of tvAboutMI.
                    addDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    View view = addDialog.getLayoutInflater().inflate(R.layout.more_info, null);
                    final TextView tvDesignation = view.findViewById(R.id.tvDesignationMI);
                    ImageView im = view.findViewById(R.id.imgQuit);
                    im.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addDialog.dismiss();
                        }
                    });
                    tvDesignation.setText("About");
                    TextView tvA = view.findViewById(R.id.tvAboutMI);
                    tvA.setText(memo);
                    tvA.setVisibility(View.VISIBLE);
                    addDialog.setView(view);
                    addDialog.show();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Writes msg into the loading text view and makes that view visible. Both error callbacks use
     * it.
     */
    private void showError(String msg) {
        try {
            if (ifNotVisible()) {
                return;
            }
            tvLoadCI.setText(msg);
            tvLoadCI.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields. The null check covers a fragment whose
        // onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void sendObject(ArrayList<GetSetCompanyId> arrayList) {
        try {
            if (ifNotVisible()) {
                return;
            }
            // A list with fewer than two rows opens no dialog.
            if (arrayList.size() < 2) {
                return;
            }
            final AlertDialog addDialog = new AlertDialog.Builder(getActivity()).create();
            addDialog.setCanceledOnTouchOutside(true);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Unlike the About dialog, this one wraps its content instead of filling the screen.
            addDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            View view = addDialog.getLayoutInflater().inflate(R.layout.more_info, null);
            final TextView tvDesignation = view.findViewById(R.id.tvDesignationMI);
            ImageView im = view.findViewById(R.id.imgQuit);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });
            // The title comes from the first row's designation, and all rows go to an
            // ILBA_CompInfoD list.
            tvDesignation.setText(arrayList.get(0).getdIRDESG());
            RecyclerView rvInfo = view.findViewById(R.id.rvMoreInfo);
            rvInfo.setVisibility(View.VISIBLE);
            rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
            ILBA_CompInfoD ilba_compInfoD = new ILBA_CompInfoD(arrayList);
            rvInfo.setAdapter(ilba_compInfoD);
            addDialog.setView(view);
            addDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
