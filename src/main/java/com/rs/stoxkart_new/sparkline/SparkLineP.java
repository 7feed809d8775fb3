/*
 * Fetches sparkline closing prices on a background thread, in batches, and hands each series to a
 * SparkLineI listener. The mapper keys have the form instType-exch and map to lists of tokens. run
 * walks every key, splits its token list into groups of at most nine and posts each group through
 * HttpFetch. Each reply is unwrapped from its quoted form and parsed as a JSON array, and every
 * key/value pair in it becomes a float array passed to dataPoints. Because the constructor calls
 * start, work begins as soon as the object exists, and dataPoints runs on this worker thread.
 */
package com.rs.stoxkart_new.sparkline;

import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.network.HttpFetch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SparkLineP extends Thread {
    private HttpFetch httpFetch = new HttpFetch();
    private SparkLineI sparkLineI;
    /**
     * Reassigned to a new array for every series, so a listener may keep the reference it
     * receives.
     */
    private float[] closeArr;
    private HashMap<String, ArrayList<String>> mapper;
    private String keyFirst;

    public SparkLineP(SparkLineI sparkLineI, HashMap<String, ArrayList<String>> mapper) {
        this.sparkLineI = sparkLineI;
        this.mapper = mapper;

        // mapper must be fully filled before construction, since run reads it from the new thread.
        start();
    }

    @Override
    public void run() {
        super.run();

        Set<String> keySet = mapper.keySet();
        ArrayList<String> keyList = new ArrayList<>(keySet);
        for (String key : keyList) {
            // The key layout is instType-exch; a key without a dash throws
            // ArrayIndexOutOfBoundsException, which is not caught and ends the thread.
            String[] tokenKey = key.split("-");
            String exch = tokenKey[1];
            String instType = tokenKey[0];

            ArrayList<String> val = mapper.get(key);
            int size = val.size();
            int divByCount = 9;
            // Batch count: for 20 tokens, 20 / 9 = 2, plus 1 gives 3 passes covering [0,9), [9,18)
            // and [18,20).
            int temp = size / divByCount;
            temp++;// +1 because last does not covers by loop for toIndex, subList all
            int fromIndex = 0;
            int toIndex = divByCount;
            for (int i = 1; i <= temp; i++) {
                // Clamps the last batch to the list end so subList does not throw; with 18 tokens
                // the third pass gets fromIndex = toIndex = 18, an empty sublist.
                if (toIndex > size) toIndex = size;
                List<String> subTokens = val.subList(fromIndex, toIndex);
                getResponse(httpFetch, subTokens, exch, instType);
                fromIndex = toIndex;// start with last toIndex
                toIndex = toIndex + divByCount;
            }
        }

    }

    private void getResponse(HttpFetch httpFetch, List<String> subTokens, String exch, String instType) {
        JSONArray tokensJArr = new JSONArray();
        for (String temp : subTokens) {
            tokensJArr.put(temp);
        }
        // Builds the request pair for this exchange, instrument type and token batch.
        String[] url_param = StatMethod.fetchSparkLineParams(exch, instType, tokensJArr);
        try {
            String response = httpFetch.postJsonUrlI(url_param[0], url_param[1]);
            if (response != null && !response.equals("")) {
                // The reply arrives as a quoted, escaped string. Dropping the first and last
                // characters, then removing literal \\r sequences and every remaining backslash,
                // leaves text that parses as a JSON array.
                String cleans = response.substring(1, response.length() - 1);
                cleans = cleans.replace("\\\\r", "");
                cleans = cleans.replace("\\", "");
                JSONArray jsonArr = new JSONArray(cleans);
                parseResponse(jsonArr);
            }
        } catch (Exception e) {
            // Any fetch or parse error is reported to Crashlytics and only this batch is skipped;
            // the loop in run goes on to the next batch.
            StatMethod.sendCrashlytics(e);
        }
    }

    private void parseResponse(JSONArray jsonArr) {
        try {

            if (jsonArr.length() == 0) return;
            for (int i = 0; i < jsonArr.length(); i++) {

                JSONObject jsonObj = jsonArr.getJSONObject(i);
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    keyFirst = keys.next();
                    String value = jsonObj.getString(keyFirst);
                    // The value holds records separated by '#', each with '|'-separated fields;
                    // field index 3 is read as the close, so a record with fewer than four fields
                    // throws.
                    String[] split = value.split("#");
                    ArrayList<Float> closeList = new ArrayList<>();
                    for (String temp : split) {
                        String[] split1 = temp.split("\\|");
                        closeList.add(Float.parseFloat(split1[3]));
                    }
                    closeArr = new float[closeList.size()];
                    for (int j = 0; j < closeList.size(); j++) {
                        closeArr[j] = closeList.get(j);
                    }
                    sparkLineI.dataPoints(keyFirst, closeArr);
                }
            }

        } catch (Exception e){
            // An exception here ends parsing of the rest of this array; series already passed to
            // dataPoints stay delivered.
            StatMethod.sendCrashlytics(e);
        }
    }

    public interface SparkLineI {
        void dataPoints(String key, float[] closeArr);
    }

}
