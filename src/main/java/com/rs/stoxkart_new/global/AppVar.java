/*
 * Serializable holder for app data that AppVarHandler writes to and reads from a file in internal
 * storage; its fields are public and may be null.
 */
package com.rs.stoxkart_new.global;

import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSelectionViews;
import com.rs.stoxkart_new.getset.GetSetSymbol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppVar implements Serializable {
/**
 * Changing this id makes files saved under the old id unreadable, and AppVarHandler.readObject
 * then replaces them with a fresh object.
 */
private static final long serialVersionUID = 1L;

	/**
	 * Keyed by exchange; getExchList and getInstList read it.
	 */
	public HashMap<String, ArrayList<String>> EIMap;

	public ArrayList<GetSetSectorIndexMaster> sList;

	public LinkedHashMap<String, GetSetSymbol> recentMap; 
	
	public LinkedHashMap<String, GetSetSymbol> favMap; 
	
	public HashMap<String, ArrayList<GetSetSymbol>> watchMap; 
	
	public String currWatchName;

	public ArrayList<GetSetSelectionViews> selection_List;

}
