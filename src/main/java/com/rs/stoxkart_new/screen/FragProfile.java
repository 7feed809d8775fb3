/*
 * Shows the signed-in user's profile: once the host activity exists, it sets the shared toolbar
 * title, hides the fund action, then fills four text views. onCreateView must run first, because
 * ButterKnife binds the views there and init writes to them.
 */
package com.rs.stoxkart_new.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

public class FragProfile extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserCode)
    TextView tvUserCode;
    @BindView(R.id.tvGroupCode)
    TextView tvGroupCode;
    @BindView(R.id.tvProType)
    TextView tvProType;

    public FragProfile() {
    }


    /**
     * Inflates the profile layout and binds the annotated TextViews through ButterKnife. The
     * returned Unbinder is kept so that onDestroy can release them.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.profile, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreateView never ran, in which case there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title and fund views belong to the activity's layout, not this fragment's. A failed
        // lookup or cast is reported through StatMethod.sendCrashlytics, and init still runs
        // afterwards.
        try {
            if (getActivity() != null) {
                ((TextView) (getActivity().findViewById(R.id.tvTitle))).setText(getString(R.string.profile).toUpperCase());
                ((getActivity().findViewById(R.id.action_fund))).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {
        if (getActivity() == null) return;
        // Only the user name goes through StatMethod.getStrPref. The codes and product types below
        // are taken straight from StatVar fields.
        tvUserName.setText(StatMethod.getStrPref(getActivity(), StatVar.userName_pref, StatVar.userName_pref));
        tvUserCode.setText(StatVar.uCode_pref);
        tvGroupCode.setText(StatVar.groupCode_pref);
        // The user's product types, one per line in place of each ';' separator.
        String proTypes = StatVar.productTypeName_pref.replace(";", "\n");
        tvProType.setText(proTypes);
    }
}
