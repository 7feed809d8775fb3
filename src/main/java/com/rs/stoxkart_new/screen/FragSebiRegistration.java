/*
 * Fragment that inflates the SEBI registration layout and, once the host activity exists, writes
 * the title into that activity's header.
 */
package com.rs.stoxkart_new.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

/**
 * Shows the SEBI registration details layout, opened from the links screen, and sets the
 * activity's header title.
 */
public class FragSebiRegistration extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sebi_registration, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tvTitle is looked up in the activity's layout, not the fragment's. A missing view (null)
        // or a view that is not a TextView throws, and the catch reports it through
        // sendCrashlytics instead of crashing the screen.
        try {
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText("SEBI REGISTRATION");
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
