package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rs.stoxkart_new.R;

/**
 * "What's New" page of the overview's news pager; like FragPortAlert it shows the shared whatsnew
 * layout.
 */
public class FragWhatsNew extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment; the container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.whatsnew, container, false);
    }
}
