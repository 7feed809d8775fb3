/*
 * Writes a Retrofit response or failure to Logcat. Status 200 is logged at info level with the
 * body; any other status is logged at error level with the error body. A null response or body
 * throws inside the try and is ignored silently, so logging never breaks the caller.
 */
package com.rs.stoxkart_new.utility;

import android.util.Log;

import retrofit2.Response;

public class Logger {
    public static void log(String tag, Response mainResponse) {
        try {
            // Only exactly 200 counts as success, so 201 or 204 responses go to the error branch.
            if (mainResponse.code() != 200) {
                Log.e(tag, "====" + mainResponse.code());
                Log.e(tag, "====" + mainResponse.errorBody().toString());


            } else {
                Log.i(tag, "====" + mainResponse.code());
                Log.i(tag, "====" + mainResponse.body().toString());
            }
        } catch (Exception e) {
        }
    }

    public static void logFail(String tag, Throwable mainResponse) {
        try {
            Log.e(tag, "FAIL====" + mainResponse);
        } catch (Exception e) {
        }
    }
}
