/*
 * Callback contract for a screen that builds its request and refreshes from a map or JSON array.
 */
package com.rs.stoxkart_new.snapquote;

import com.rs.stoxkart_new.getset.GetSetTL;

import java.util.HashMap;

import org.json.JSONArray;

public interface IPull {

    void refreshData(HashMap<String, GetSetTL> mLastHash);

    void createRequest();

    void refreshData(JSONArray jsonArray);
}
