/*
 * Empty support Fragment with no layout or behaviour of its own.
 */
package com.rs.stoxkart_new.markets;

import android.support.v4.app.Fragment;

public class FragMutualFund extends Fragment {
}
