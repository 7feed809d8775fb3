/*
 * Inflates the key_ratios layout and binds it with ButterKnife. It extends the platform
 * android.app.Fragment, unlike the support fragments beside it, so it must be placed through the
 * platform fragment manager.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;

public class FragFinancialOverView extends Fragment {
    private Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.key_ratios,null);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }
}
