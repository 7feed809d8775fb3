/*
 * Loads and saves one AppVar with Java serialization in the app's private file storage, and
 * derives lists from it. readObject falls back to a fresh object, and writes that object out, when
 * the file is missing or cannot be read, so callers get a non-null AppVar. The remaining methods
 * read sList, EIMap and watchMap to build name lists, a name-to-id map and a size check.
 */
package com.rs.stoxkart_new.global;

import android.content.Context;

import com.rs.stoxkart_new.getset.GetSetSectorIndexMaster;
import com.rs.stoxkart_new.getset.GetSetSymbol;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class AppVarHandler {
	private Context context;
	private String TAG = "utility.AppVarHandler";

	public AppVarHandler(Context context) {
		this.context = context;
	}

	/*
	 * Read an AppVar object from the internal Storage
	 */
	public AppVar readObject(String fileName) {
		FileInputStream input = null;
		ObjectInputStream ois = null;
		AppVar appvar = null;

		try {
			input = context.openFileInput(fileName);
			ois = new ObjectInputStream(input);
			appvar = (AppVar) ois.readObject();

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

		/* Closing stream */
		finally {
			try {
				if (ois != null) {
					ois.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (Exception exp2) {
				StatMethod.sendCrashlytics(exp2);
			}
		}

		// Covers a missing file, a read error or a class mismatch; the new object also replaces
		// the file on disk.
		if (appvar == null) {
			appvar = createObject();

			this.writeObject(fileName, appvar);
		}

		return appvar;
	}

	/*
	 * Serialize the given object to the file
	 */
	public void writeObject(String fileName, AppVar appvar) {
		FileOutputStream output = null;
		ObjectOutput oos = null;

		try {

			// The old file is deleted first. Mode 0 is Context.MODE_PRIVATE, so the file is
			// private to the app.
			context.deleteFile(fileName);

			output = context.openFileOutput(fileName, 0);
			oos = new ObjectOutputStream(output);
			oos.writeObject(appvar);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}

		/* Closing stream */
		finally {
			try {
				if (oos != null) {
					oos.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException exp2) {
				StatMethod.sendCrashlytics(exp2);
			}
		}
	}

	/**
	 * Only sList is initialised; EIMap and watchMap start null, which the methods below check for.
	 */
	public AppVar createObject() {
		AppVar app = new AppVar();
		app.sList = new ArrayList<GetSetSectorIndexMaster>();
		
		return app;
	}

	/**
	 * Maps index name to index security id for entries whose exchange id equals exchName, ignoring
	 * case; a later entry with the same name overwrites an earlier one.
	 */
	public HashMap<String, Integer> getHashMap(AppVar app, String exchName) {
		

		HashMap<String, Integer> map = new HashMap<String, Integer>();

		
		ArrayList<GetSetSectorIndexMaster> list = app.sList;

		
		for (int i = 0; i < list.size(); i++) {

			GetSetSectorIndexMaster S = list.get(i);
			
			if (S.getExchId().equalsIgnoreCase(exchName)) {

				map.put(S.getName(), S.getIndexSecId());

			}
		}
		
		return map;
	}
	
	/**
	 * Returns the names for one exchange in sList order, then moves "Nifty 50" to index 0 and
	 * "Nifty Bank" to index 1 when present. Example: [Auto, Nifty Bank, Nifty 50] becomes [Nifty
	 * 50, Nifty Bank, Auto].
	 */
	public ArrayList<String> getSINameList(AppVar app, String exchName) {

		
		ArrayList<String> nameList = new ArrayList<String>();

		ArrayList<GetSetSectorIndexMaster> list = app.sList;

		for (int i = 0; i < list.size(); i++) {

			GetSetSectorIndexMaster S = list.get(i);

			if (S.getExchId().equalsIgnoreCase(exchName)) {

				nameList.add(S.getName());
			}
		}

		int index = nameList.indexOf("Nifty 50");
		
		if (index != -1) {
			String nifty = nameList.remove(index);
			nameList.add(0, nifty);
		}

		
		index = nameList.indexOf("Nifty Bank");
		
		if (index != -1) {
			String bank = nameList.remove(index);
			nameList.add(1, bank);
		}

		return nameList;

	}

	/**
	 * Returns EIMap's exchange keys in descending order (sorted, then reversed), or an empty list
	 * when EIMap is null.
	 */
	public ArrayList<String> getExchList(AppVar app) {

		HashMap<String, ArrayList<String>> map = app.EIMap;

		
		if (map == null) {
			return new ArrayList<String>();
		}

		Set<String> set = map.keySet();
		ArrayList<String> list = new ArrayList<String>(set);
		Collections.sort(list);
		Collections.reverse(list);
		return list;
	}

	public ArrayList<String> getInstList(AppVar app, String esiKey) {
		
		HashMap<String, ArrayList<String>> map = app.EIMap;

		if (map == null) {
			return new ArrayList<String>();
		}

		// Sorts the list stored in EIMap in place and returns that same list, so callers share the
		// stored list.
		ArrayList<String> list = map.get(esiKey);
		Collections.sort(list);
		return list;
	}

	
	/**
	 * Creates an empty watchMap on demand; names come in HashMap key order, not sorted.
	 */
	public ArrayList<String> getWatchNames(AppVar app) {
		
		if (app.watchMap == null) {
			app.watchMap = new HashMap<String, ArrayList<GetSetSymbol>>();
		}

		Set<String> set = app.watchMap.keySet();
		ArrayList<String> list = new ArrayList<String>();
		list.addAll(set);
		
		return list;

	}

	/**
	 * True only when the named list exists and holds StatVar.scriptCount or more symbols; false
	 * when watchMap or that list is missing.
	 */
	public boolean scriptListLimit(AppVar app, String watchName) {

		
		if (app.watchMap == null) {
			return false;
		}

		ArrayList<GetSetSymbol> scripList = app.watchMap.get(watchName);

		
		if (scripList != null && scripList.size() >= StatVar.scriptCount) {
			return true;
		}

		return false;
	}

}
