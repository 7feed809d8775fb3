/*
 * Shows the member ID screen. It inflates its layout, binds it with ButterKnife, and sets the host
 * activity's title to the upper-cased member ID string.
 */
package com.rs.stoxkart_new.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

public class FragMemberID extends Fragment{
    Unbinder unbinder;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.member_id, null);
        unbinder = ButterKnife.bind(this, v);


		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
            if(getActivity()!=null){
                TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
                // Errors such as a missing title view are sent to Crashlytics so the screen still
                // opens.
                tvTitle.setText(getString(R.string.action_memberid).toUpperCase());
            }
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
        init();
	}

    private void init() {
        // Returns early without an activity; otherwise the method currently does no further setup.
        if(getActivity()==null) return;

    }
}
