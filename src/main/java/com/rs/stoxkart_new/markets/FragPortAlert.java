/*
 * Inflates the whatsnew layout with no parent and binds this fragment to it through ButterKnife,
 * keeping the Unbinder in a field; no view fields or other lifecycle methods are declared here.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;

public class FragPortAlert extends Fragment {

	private Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.whatsnew, null);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}
}
