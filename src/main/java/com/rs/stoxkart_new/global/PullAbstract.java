/*
 * Base for screens that poll the server on a schedule. setKeyMap supplies token lists keyed
 * "EXCH-INST". startThread turns them into request bodies and calls run on one background thread,
 * with a one-second gap measured from the end of each run. run posts every request, gathers the
 * replies into one JSON array and a map parsed by JsonReader, and hands both to refreshData on the
 * UI thread. setKeyMap must come before startThread, because keyList is null until it is set.
 */
package com.rs.stoxkart_new.global;

import android.app.Activity;

import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.network.HttpFetch;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.snapquote.IPull;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.JsonReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PullAbstract implements IPull, Runnable {

	private Activity activity;
	private HttpFetch httpFetch;
	private JSONArray jArray;
	private JsonReader jReader;
	private ESI_Master master;

	/**
	 * Seconds between the end of one run and the start of the next.
	 */
	private int delay = 1;

	private HashMap<String, ArrayList<String>> keyMap;
	private ArrayList<String> keyList;
	private ArrayList<String> reqList;

	private String url = "";

	private ScheduledExecutorService tlThreadSvc;

	/**
	 * Refilled each cycle from JsonReader.readMiniTlString over every good reply.
	 */
	private HashMap<String, GetSetTL> totalMap;

	public PullAbstract(Activity activity) {
		this.activity = activity;
		init();
	}

	public HashMap<String, ArrayList<String>> getKeyMap() {
		return keyMap;
	}

	/**
	 * keyList is emptied for a null or empty map; keys must look like "EXCH-INST".
	 */
	public void setKeyMap(HashMap<String, ArrayList<String>> map) {
		this.keyMap = map;
		if (keyMap == null || keyMap.size() == 0) {
			keyList = new ArrayList<String>();
			return;
		}
		keyList = new ArrayList<String>(keyMap.keySet());
	}

	public ESI_Master getMaster() {
		return master;
	}

	public void init() {
		master = ((MyApplication) activity.getApplication()).getMaster();

		jReader = new JsonReader();
		httpFetch = new HttpFetch();
		totalMap = new HashMap<String, GetSetTL>();
		jArray = new JSONArray();
	}

	/**
	 * Requests are rebuilt first. Any earlier executor is stopped before a new one starts, so only
	 * one poller runs per instance, and the first run starts immediately.
	 */
	public void startThread() {
		createRequest();

		if (tlThreadSvc != null) {
			tlThreadSvc.shutdownNow();
		}
		tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
		tlThreadSvc.scheduleWithFixedDelay(this, 0, delay, TimeUnit.SECONDS);
	}

	/**
	 * shutdownNow interrupts a run in progress; startThread can start polling again later.
	 */
	public void stopThread() {
		if (tlThreadSvc != null) {
			tlThreadSvc.shutdownNow();
		}
	}

	@Override
	public void createRequest() {
		reqList = new ArrayList<String>();

		String[] reqStr = new String[2];

		for (String key : keyList) {
			String[] temp = key.split("-");
			String exchName = temp[0];
			String instName = temp[1];

			int exchID = master.getExchID(exchName);
			int segID = master.getSegID(exchName, instName);

			JSONArray jArray;
			ArrayList<String> tempList = keyMap.get(key);

			int listSize = tempList.size();
			int MSL = 45;

			// Tokens are sent in batches of at most 45 per request
			if (tempList.size() > MSL) {
				int count = 1;
				// Example: 100 tokens give sol 2 and MEL 3, so the batches cover indexes 0-45,
				// 45-90 and 90-100.
				int sol = (int) Math.ceil(listSize / 45);
				int MEL = sol + 1;

				int startIndex = 0;
				int endIndex = 45;

				while (count <= MEL) {
					jArray = new JSONArray();

					if (endIndex > listSize) {
						endIndex = listSize;
					}

					List<String> subList = tempList.subList(startIndex,
							endIndex);

					for (String str : subList) {
						jArray.put(str);
					}

					reqStr = StatMethod.fetchMiniTlParamsStr(exchID, segID, jArray);
					reqList.add(reqStr[1]);

					count++;
					startIndex = endIndex;
					endIndex += 45;
				}
			} else {
				jArray = new JSONArray();

				for (String str : tempList) {
					jArray.put(str);
				}

				reqStr = StatMethod.fetchMiniTlParamsStr(exchID, segID, jArray);
				reqList.add(reqStr[1]);
			}

		}

		// url is taken once, from the last parameter pair built, and reused on later calls. With
		// no keys, reqStr[0] stays null and url stays empty.
		if (url.equals("") && reqStr[0] != null) {
			url = reqStr[0];
		}

	}

	@Override
	public void run() {
		// totalMap is cleared and jArray is replaced each cycle.
		totalMap.clear();
		jArray = new JSONArray();

		for (String s : reqList) {
			String str = httpFetch.postJsonUrl(url, s);

			if (str == null || str.equals("")) {
				continue;
			}

			try {
				JSONArray cArray = new JSONArray(str);
				
				if (cArray.length() == 0) {
					continue;
				}

				for (int i = 0; i < cArray.length(); i++) {
					JSONObject jObj = cArray.getJSONObject(i);
					jArray.put(jObj);
				}

			} catch (Exception e) {
				StatMethod.sendCrashlytics(e);
				continue;
			}

			HashMap<String, GetSetTL> map = jReader.readMiniTlString(str);
			totalMap.putAll(map);
		}

		if (activity == null) {
			return;
		}

		// refreshData runs on the UI thread, first with the raw array and then with the map.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshData(jArray);
				
				refreshData(totalMap);
			}
		});
	}
}
